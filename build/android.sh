#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run from pom.xml at generate-sources:
# unpacks the AARs' classes onto the class paths, makes R with Debian's aapt from the app's and
# the libraries' resources, and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: aars/<dir>  $2: class output
  mkdir -p "$2"
  for aar in "$t/aars/$1"/*.aar; do
    local d="$t/aar/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

# Library resources, with the two things this aapt refuses mended in the copy: <id> tags inside
# values files, and androidx.core's android:lStar attribute (Android 12, not in framework-res).
res_args=(-S src/main/res)
packages=()
for aar in "$t"/aars/main/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

gen="$t/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" "${res_args[@]}" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
javac -nowarn -d "$t/classes" $(find "$gen" -name R.java)

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=me.meltenix.mealmate
EOF

# Dagger rebuilds the components only from stale glue, so the glue is always compiled anew.
find "$t/classes" \( -name 'Hilt_*.class' -o -name '*_HiltComponents*.class' \
  -o -name '*_GeneratedInjector.class' -o -name 'Dagger*Component*.class' \) -delete 2>/dev/null || true
