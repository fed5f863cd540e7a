#!/bin/sh
# Unpacks the AARs onto the classpath and makes R and resources.apk from src/main/res with aapt.
set -eu
B=$(pwd); T=$B/target
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
for a in "$T"/aar/*/*.aar; do
  d=${a%.aar}; [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$a"); }
done
for d in "$T"/aar/*/*/; do
  case "$d" in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && (cd "$out" && jar xf "$j"); done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
res=; pkgs=
for d in "$T"/aar/compile/*/; do
  [ -d "${d}res" ] && res="$res -S ${d}res"
  if [ -s "${d}R.txt" ] || [ -n "$(ls -A "${d}res" 2>/dev/null)" ]; then
    pkgs="$pkgs $(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
pkgs=$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
# The first commit holds com/daldezo/Manifest.java; aapt's generated ones would clash with it.
find "$T/generated-sources/r" -name Manifest.java -delete
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=com.daldezo
P
