#!/usr/bin/env bash
# Called by Maven (generate-sources): opens the AARs that maven-dependency-plugin copied, merges
# their classes into the class folders, and runs aapt once for R (app and every library package)
# and for the resources file that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res_args=(-S src/main/res)
packages=()
for aar in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$t/classes
  [[ $aar == */test/* ]] && { [[ -f $t/aars/main/$name.aar ]] && continue; dest=$t/test-classes; }
  dir=$t/aar/$name
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $j ]] && (cd "$dest" && jar xf "$j")
  done
  [[ $dest == "$t/classes" ]] || continue
  [[ -d $dir/res ]] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.belveVo.galleryPro
EOF
