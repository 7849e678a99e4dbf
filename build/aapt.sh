#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt, generates R for the app and the AARs, puts each
# AAR's classes on the class path and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in $(find "$T/aars" -name '*.aar' | sort); do
  d=${a%.aar}; m=$d/AndroidManifest.xml
  [ -f "$m" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? = 11 ]; }
  # The support-library AARs that material-dialogs needs clash with AndroidX: classes only.
  case "$d" in */com/android/support/*|*/android/arch/*) continue ;; esac
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  n=${d#"$T/aars/"}; n=${n//\//_}
  cp -r "$d/res" "$T/aar-res/$n"
  find "$T/aar-res/$n" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$T/aar-res/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.zendelio.shop
PROPS
