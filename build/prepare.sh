#!/usr/bin/env bash
# Runs at generate-sources: mirrors the sources that are built (src/main/java and stubs/, less the files of
# build/not-built.txt) into target/built-src, then has Debian's aapt write R for com.dratazo.viewer and com.dratazo.sdk and
# package the resources that Robolectric loads.
# Usage: build/prepare.sh [build directory, default target]
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
[ -f "$FW" ] || { echo "missing $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/built-src" "$T/generated-sources/aapt"
mkdir -p "$T/built-src" "$T/generated-sources/aapt" "$T/test-classes/com/android/tools"
find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) | sort > "$T/all-sources.txt"
grep -vxF -f <(grep -v '^#' build/not-built.txt | sed '/^$/d'; echo '///none') "$T/all-sources.txt" > "$T/built-sources.txt" || true
while read -r f; do r=${f#src/main/java/}; r=${r#stubs/}; mkdir -p "$T/built-src/$(dirname "$r")"; cp -l "$f" "$T/built-src/$r" 2>/dev/null || cp "$f" "$T/built-src/$r"; done < "$T/built-sources.txt"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages com.dratazo.sdk \
  -M src/main/AndroidManifest.xml -S src/main/res "${ASSETS[@]}" -I "$FW" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dratazo.viewer
P
