#!/usr/bin/env bash
# Unzips PullToRefresh's apklib and androidx.test:monitor's classes, makes R with aapt from the resources,
# and tells Robolectric where the linked resources and the manifest are.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
ptr=$target/pulltorefresh
if [ ! -d "$ptr/res" ]; then
  mkdir -p "$ptr" && (cd "$ptr" && jar xf "$target/fetched/library.apklib")
fi
if [ ! -f "$target/fetched/monitor-classes.jar" ]; then
  (cd "$target/fetched" && unzip -o -q monitor.aar classes.jar && mv classes.jar monitor-classes.jar)
fi
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages com.handmark.pulltorefresh.library \
  -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$ptr/res" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
PROPS
