#!/usr/bin/env bash
# Links the app's resources with the AARs' under Debian's aapt v1: makes R.java (the app's package and each
# AAR package, same ids) and the binary resources file that Robolectric loads; puts the AARs' classes on
# the class paths (Maven leaves AARs off them).
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
gen=$target/generated-sources/r
# the sources in the build: src/main/java less tools/build-excludes.txt
rm -rf "$target/src-main" && mkdir -p "$target/src-main"
(cd "$base/src/main/java" && find . -type f | sed 's#^\./##' | grep -vxFf <(grep -v '^#' "$base/tools/build-excludes.txt") \
  | while read -r f; do mkdir -p "$target/src-main/$(dirname "$f")"; ln -s "$base/src/main/java/$f" "$target/src-main/$f"; done)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$gen"

unpack() { # aar, folder for its classes
  local aar=$1 out=$2 dir
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    if [ -d "$dir/res" ]; then
      set +o pipefail
      # aapt v1 does not read these forms of newer AARs
      grep -rlE '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
      grep -rl 'format="[^"]*" name="android:' "$dir/res" | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g'
      find "$dir/res" -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' | grep '\.xml$' \
        | xargs -r sed -i -E 's#"@id/#"@+id/#g'
      set -o pipefail
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && unzip -qo "$jar")
  done
  return 0
}

ress=(); pkgs=()
for aar in "$target"/aars/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$target/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    ress+=(-S "$dir/res")
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${ress[@]}" "${assets[@]}" -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_" \
  > "$target/aapt.log" 2>&1 || { cat "$target/aapt.log"; exit 1; }
grep -v "nothing matches overlay" "$target/aapt.log" || true

# Robolectric, the host, has no Google services behind Firebase: its runs keep Firebase's background
# collection and session reporting off (the SDKs still start), so nothing calls out from here.
sed 's#</application>#    <meta-data android:name="firebase_sessions_enabled" android:value="false" />\
        <meta-data android:name="firebase_crashlytics_collection_enabled" android:value="false" />\
        <meta-data android:name="firebase_analytics_collection_deactivated" android:value="true" />\
        <meta-data android:name="firebase_messaging_auto_init_enabled" android:value="false" />\
    </application>#' "$base/src/main/AndroidManifest.xml" > "$target/AndroidManifest-host.xml"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/AndroidManifest-host.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.allelix.app
PROPS
