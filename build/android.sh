#!/usr/bin/env bash
# The Android steps that Maven has no plug-in for, run by the pom in generate-sources:
# 1. copies src/main/java to target/app-src, less the files in build/excluded-sources.txt;
# 2. unpacks each AAR that Maven copied to target/aar-files and puts its classes on the class path (target/classes);
# 3. runs Debian's aapt over src/main/res and every AAR's res: R for the app and for each library, and the resource APK;
# 4. writes com/android/tools/test_config.properties, through which Robolectric reads that APK.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk

# Classes of an earlier build would hide from Dagger what it must generate again.
rm -rf "$t/app-src" "$t/aars" "$t/generated-sources/r" "$t/classes"
mkdir -p "$t/app-src" "$t/aars" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools" "$t/assets"
cp -r src/main/java/. "$t/app-src/"
grep -v -e '^#' -e '^$' build/excluded-sources.txt | while IFS= read -r f; do rm -f "$t/app-src/$f"; done

res_dirs=()
packages=()
for aar in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$t/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # What aapt (v1) can't read in newer AARs.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_dirs+=(-S "$d/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

rm -f "$t/classes/module-info.class" "$t/classes/META-INF/MANIFEST.MF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -A "$t/assets" -I "$framework" --extra-packages "$extra" -F "$t/app.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=com.branelor.wolfpoint
EOF
