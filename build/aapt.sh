#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, runs Debian's aapt for R and the resource APK, and writes the
# test_config.properties that tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

# unpack X.aar into DIR/X and its jars into CLASSES
unpack() {
  local files=$1 dir=$2 classes=$3 aar name jar
  mkdir -p "$dir" "$classes"
  for aar in "$files"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    rm -rf "${dir:?}/$name"
    unzip -q -o "$aar" -d "$dir/$name"
    for jar in "$dir/$name"/classes.jar "$dir/$name"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
  done
}
unpack "$target/aar-files" "$target/aar" "$target/classes"
unpack "$target/aar-test-files" "$target/aar-test" "$target/test-classes"

res_args=(-S src/main/res)
packages=()
for lib in "$target"/aar/*/; do
  if [ -d "$lib/res" ]; then res_args+=(-S "$lib/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${packages[@]}" | grep . | sort -u | paste -sd:)

mkdir -p "$target/generated-sources/r" "$target/tmp"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

config=$target/generated-test-resources/robolectric/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pritefen.handtalkmediator
PROPS
