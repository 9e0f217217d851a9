#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aars: its classes (and libs/*.jar) into target/classes,
# its res/ into target/res/NAME/res (aapt2-only forms written the aapt way), its package into target/res/packages.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf res && mkdir -p classes res && : > res/packages
for a in aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -p "$a" classes.jar > c.jar && unzip -oq c.jar -d classes
  for j in $(unzip -Z1 "$a" 'libs/*.jar' 2>/dev/null || true); do unzip -p "$a" "$j" > l.jar && unzip -oq l.jar -d classes; done
  if unzip -Z1 "$a" 'res/*' >/dev/null 2>&1; then
    unzip -oq "$a" 'res/*' -d "res/$n"
    unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' >> res/packages
  fi
done
find res -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} +
