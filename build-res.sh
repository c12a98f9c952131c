#!/bin/sh
# Unpacks the AARs onto the class path and compiles the app's and the AARs' resources with aapt
# into R classes and the resource APK that Robolectric loads. Usage: build-res.sh <framework-res.apk>
set -e
T=target; X=$T/aar-x
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r
RES="-S src/main/res"; PKGS=""
for kind in aar aar-test; do
  dest=$T/classes; [ $kind = aar-test ] && dest=$T/test-classes
  for a in $T/$kind/*.aar; do
    [ -e "$a" ] || continue
    [ $kind = aar-test ] && [ -e $T/aar/$(basename "$a") ] && continue
    d=$X/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} + 2>/dev/null || true
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $dest -x "META-INF/*" 2>/dev/null || true; done
    if [ $kind = aar ] && [ -d "$d/res" ]; then
      RES="$RES -S $d/res"
      [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" $RES \
  --custom-package com.valsadex.beautyapparatus_optim3 --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.valsadex.beautyapparatus_optim3
EOF
