#!/bin/sh
# Unpacks the AAR dependencies (copied to target/aar) and runs aapt over the app's and their resources.
set -e
T=${1:-target}
pkgs="app.support"; res=""
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && res="$res -S $d/res" && find "$d/res" -name "*.xml" -exec sed -i "s/<id name=/<item type=\"id\" name=/" {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs${pkgs:+:}$p"
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F $T/resources.ap_
