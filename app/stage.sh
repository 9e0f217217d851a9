#!/usr/bin/env bash
# Stages the sources into target/built-src: src/main/java, stubs/ and the R classes that aapt.sh made,
# less every path listed in ../excludes/*.txt (one path under src/main/java a line; # starts a comment).
set -euo pipefail
cd "$(dirname "$0")"
out=target/built-src
rm -rf "$out" && mkdir -p "$out"
cp -r ../src/main/java/. "$out"/
cat ../excludes/*.txt | sed 's/#.*//; s/[[:space:]]*$//' | while read -r p; do
  [ -n "$p" ] && rm -rf "${out:?}/$p"
done
cp -r ../stubs/. target/generated-sources/r/. "$out"/
