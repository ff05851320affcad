#!/bin/sh
# Run by Maven (generate-sources) in the project directory, after maven-dependency-plugin
# has copied the AARs to target/aar/main (compile/runtime scope) and target/aar/test.
# Unpacks them, puts their classes.jar and libs/*.jar on the class paths, compiles the
# app's and the libraries' resources with aapt (R.java for the app and for every library
# with resources, plus a resources APK) and writes Robolectric's test_config.properties.
set -e
T=target S= P=
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -q "$aar" -d "$d"
  case $aar in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ $out = $T/classes ] && [ -n "$(find "$d/res" -type f 2>/dev/null)" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S --extra-packages "${P#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF2
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF2
