#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that target/aar holds, puts their classes in target/classes
# (those of target/aar-test, which the tests' Robolectric needs, in target/test-classes),
# compiles their resources with the app's through aapt into R sources (target/r) and target/resources.ap_,
# and points Robolectric at that .ap_.
set -e
t=target res= pkgs=
mkdir -p $t/classes $t/r $t/test-classes/com/android/tools
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  [ ! -d $d/res ] || res="$res -S $d/res"
  pkgs=$pkgs:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
done
for a in $t/aar-test/*.aar; do
  unzip -p $a classes.jar > $t/aar-test/classes.jar
  unzip -qo $t/aar-test/classes.jar -d $t/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_ --extra-packages ${pkgs#:}
echo android_resource_apk=$PWD/$t/resources.ap_ > $t/test-classes/com/android/tools/test_config.properties
