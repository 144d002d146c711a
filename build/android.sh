#!/bin/bash
# Unpacks the .aar libraries, puts their classes on the class path and runs aapt over all resources
# (R for the app, for com.valrera.android.sdk and for each library); writes Robolectric's test_config.
set -e
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
pk=""; S=""
for f in $T/aars/main/*.aar $T/aars/test/*.aar; do
  [ -f "$f" ] || continue
  d=$T/aar/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d
  case $f in */test/*) out=$T/test-classes;; *) out=$T/classes;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${pk#:}:com.valrera.android.sdk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
