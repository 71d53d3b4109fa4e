#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, links the app's and the AARs' resources with aapt,
# writes R for every package that needs one, and tells Robolectric where the resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
aars=$target/aar
work=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=()
packages="com.obraren.callshow com.obraren.sceneadsdk com.talsalin.something com.test.rommatch"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages $pkg"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/r-flat" && mkdir -p "$target/r-flat"
aapt package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/r-flat" -F "$target/resources.ap_"
flat=$(find "$target/r-flat" -name R.java | head -1)
rm -rf "$gen" && mkdir -p "$gen"
for pkg in $(echo $packages | tr ' ' '\n' | sort -u); do
  out=$gen/$(echo "$pkg" | tr . /)
  mkdir -p "$out"
  sed "s/^package .*;/package $pkg;/" "$flat" > "$out/R.java"
done
{
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
  echo "android_custom_package=com.obraren.callshow"
} > "$target/test-classes/com/android/tools/test_config.properties"
