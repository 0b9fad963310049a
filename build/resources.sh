#!/usr/bin/env bash
# Builds what the Android Gradle plugin would: library classes on the class path, R and the
# resource APK from aapt, and the config Robolectric reads. Called by pom.xml at generate-sources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for kind in aar test-aar; do
  for file in "$target/$kind-files"/*.aar; do
    dir="$target/$kind/$(basename "$file" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
  done
done
res_args=(-S "$base/src/main/res")
extra_packages=""
for aar in "$target"/aar/*; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
  case "$aar" in *constraintlayout*) continue;; esac
  if [ -d "$aar/res" ]; then
    # aapt v1 does not know <id name="x"/>.
    grep -rlZ '<id name=' "$aar/res" | xargs -0r sed -i 's/<id name=/<item type="id" name=/g' || true
    res_args+=(-S "$aar/res")
  fi
  # Libraries whose classes read their own R get it generated too.
  if [ -s "$aar/R.txt" ]; then
    extra_packages+="${extra_packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")"
  fi
done
for aar in "$target"/test-aar/*; do
  unzip -qo "$aar/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done

aapt package -f --auto-add-overlay --no-version-vectors -m \
  -M "$base/src/main/AndroidManifest.xml" -A "$base/src/main/assets" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra_packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.lpb.softotp
PROPS
