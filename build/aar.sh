#!/usr/bin/env bash
# Puts the AAR libraries on the class path and compiles the resources with Debian's aapt.
# Run by maven-antrun-plugin at generate-sources, after copy-dependencies has put the AARs
# in target/aar/main (the app's) and target/aar/test (those only the tests use).
# Writes: the libraries' classes into target/classes (test ones into target/test-classes),
# R.java for the app and each library into target/generated-sources/r, the resource apk
# target/resources.ap_ and the Robolectric config com/android/tools/test_config.properties.
set -eu
base=${1:-.}
cd "$base"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-unpacked
res_args=()
material_res=()
packages=()
unpack() { # $1: aar, $2: classes dir; prints the unpacked folder
  local name; name=$(basename "$1" .aar)
  local dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  echo "$dir"
}
for aar in $t/aar/main/*.aar; do
  dir=$(unpack "$aar" $t/classes)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case "$aar" in
      */material-*) material_res=(-S "$dir/res") ;;
      *) res_args+=(-S "$dir/res") ;;
    esac
    # The sources already hold androidx.viewpager.R.
    [ "$pkg" != androidx.viewpager ] && packages+=("$pkg")
  fi
done
for aar in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" $t/test-classes > /dev/null
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework \
  -S src/main/res "${material_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$t/resources.ap_
android_custom_package=com.collection.numizon
PROPS
