#!/usr/bin/env bash
# Build step run by Maven (phase initialize): puts the classes of the AAR libraries on the class
# path (target/classes), then has Debian's aapt make R and the resource APK from the app's manifest
# and resources, linked with the resources of the AARs whose code reads its own R.
set -euo pipefail
base=$1; target=$base/target; aars=$target/aar
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"
for f in "$aars"/*.aar; do
  n=$(basename "$f" .aar)
  unzip -o -q "$f" classes.jar -d "$aars/$n" 2>/dev/null || continue
  unzip -o -q "$aars/$n/classes.jar" -d "$target/classes"
done
overlays=(); packages=()
for n in appcompat-v7 support-compat constraint-layout drawee; do
  rm -rf "$target/aar-res/$n"
  unzip -o -q "$aars/$n.aar" 'res/*' AndroidManifest.xml -d "$target/aar-res/$n"
  overlays+=(-S "$target/aar-res/$n/res")
  packages+=("$(grep -o 'package="[^"]*"' "$target/aar-res/$n/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${overlays[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/classes/resources.ap_"
mkdir -p "$target/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=com.ralrevel.qposshangmi\n' \
  "$target/classes/resources.ap_" > "$target/classes/com/android/tools/test_config.properties"
