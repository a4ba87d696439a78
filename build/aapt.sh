#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths and
# runs Debian's aapt over the app's and the AARs' resources: R classes and target/resources.ap_.
# Arguments: the build folder, the JDK's jar tool, the AAR folder, framework-res.apk, the AAR packages needing an R.
set -e
T="$1"; JAR="$2"; AARS="$3"; FRAMEWORK="$4"; PACKAGES="$5"
mkdir -p "$T"; T=$(cd "$T" && pwd)
mkdir -p $T/classes $T/test-classes $T/test-libs $T/generated-sources/r $T/aar-x
RES=""
for aar in $(find "$AARS" -name '*.aar' | sort); do
  dir=$T/aar-x/$(echo "$aar" | sed "s|^$AARS/||; s|/|_|g; s|\.aar$||")
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && "$JAR" xf "$aar")
  fi
  case "$aar" in
    */androidx/test/*) out=$T/test-libs ;;
    *) out=$T/classes ;;
  esac
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && "$JAR" xf "$j")
  done
  [ -d "$dir/res" ] && RES="$RES -S $dir/res"
done
rm -rf $T/classes/META-INF/*.kotlin_module
# The map SDK jar brings assets (its data and marker icons) that an app package holds.
ASSETS=""; [ -d $T/jar-assets/assets ] && ASSETS="-A $T/jar-assets/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I "$FRAMEWORK" --extra-packages "$PACKAGES" $ASSETS -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.seldevo.jjhl
P
