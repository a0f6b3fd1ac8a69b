#!/usr/bin/env bash
# Unpacks the AARs Maven copied, puts their classes on the class path and compiles the app's
# resources with theirs into R sources and target/resources.ap_ (read by Robolectric).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target}
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar-unpacked"
res_args=() packages=()
for scope in aar aar-test; do
  [ -d "$out/$scope" ] || continue
  dest=$out/classes; [ "$scope" = aar-test ] && dest=$out/test-classes
  for aar in "$out/$scope"/*.aar; do
    [ "$scope" = aar-test ] && [ -f "$out/aar/$(basename "$aar")" ] && continue
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
    [ "$scope" = aar ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.spcsmartiot.qvfun
PROPS
# The sound-wave encoder's native library (voiceRecog) is served by no registry; the Java stand-in in stubs/voice does
# the work, so the library the app loads is an empty shared object for this machine (surefire's java.library.path).
mkdir -p "$out/native"
gcc -shared -fPIC -x c -o "$out/native/libvoiceRecog.so" /dev/null
