#!/usr/bin/env bash
# Android resource step of the Maven build (no Android Gradle plugin here): unpacks each AAR that
# target/aars holds, puts its classes on the class path (target/classes), compiles the app's and
# the AARs' resources with Debian's aapt into R.java and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds the app.
# Usage: tools/aapt.sh <target dir> <school server url>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$1
url=$2
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/url-res/values" \
  "$target/test-classes/com/android/tools"
resdirs=()
packages="com.example.hp.gartavan:com.paytm.pgsdk:android.support.v4"
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
# The one setting for the school server's address: R.string.url (ApiClient reads the same property).
cat > "$target/url-res/values/url.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources><string name="url">$url</string></resources>
XML
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$target/url-res" -S "$base/src/main/res" "${resdirs[@]}" -A "$base/src/main/assets" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.ellano.maplebear
PROPS
