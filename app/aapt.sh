#!/usr/bin/env bash
# Makes R (app package, each AAR's package and the module packages in r-packages.txt) and the resource APK (with the assets) by Debian's aapt,
# and tells Robolectric where they are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")"
libs=../android-libs/target/res
main=$(cd ../src/main && pwd)
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "$(paste -sd: $libs/packages):$(paste -sd: r-packages.txt)" \
  -M "$main/AndroidManifest.xml" -S "$main/res" $(for d in $libs/*/res; do printf -- '-S %s ' "$d"; done) \
  -A "$main/assets" -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n' \
  "$PWD/target/resources.ap_" "$main/AndroidManifest.xml" "$main/assets" "$1" \
  > target/test-classes/com/android/tools/test_config.properties
