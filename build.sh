#!/usr/bin/env bash
# Builds the app and starts MainActivity under Robolectric in its test.
set -e
cd "$(dirname "$0")"
npm i --no-save @capacitor/android@3.9.0
C=node_modules/@capacitor/android/capacitor/src/main
mkdir -p target
D=$(printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' $(tr : ' ' <<< \
  'androidx.appcompat:appcompat:1.4.2:aar androidx.coordinatorlayout:coordinatorlayout:1.1.0:aar
  org.apache.cordova:framework:10.1.1:aar org.robolectric:robolectric:4.18.1:jar
  org.robolectric:android-all:14-robolectric-10818077:jar junit:junit:4.13.2:jar'))
echo "<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>$D</dependencies></project>" > target/pom.xml
mvn -q -f target/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
CP=src/test/resources:$(echo target/lib/*.jar | tr ' ' :)
for f in target/lib/*.aar; do
  x=${f%.aar}
  unzip -qo $f -d $x
  CP=$CP:$x/classes.jar
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
  [ -d $x/res ] && aapt2 compile --dir $x/res -o $x.zip && R="$R -R $x.zip"
done
aapt2 compile --dir $C/res -o target/capacitor.zip
aapt2 compile --dir src/main/res -o target/app.zip
aapt2 link -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml --auto-add-overlay $R \
  -R target/capacitor.zip -R target/app.zip -A src/main/assets -A $C/assets --java target/gen \
  --custom-package com.getcapacitor.android --extra-packages ${P#:} -o target/app.ap_
javac -d target/classes -cp $CP $(find src $C/java target/gen -name '*.java')
java -cp target/classes:$CP org.junit.runner.JUnitCore fr.ralmeLix.game.MainActivityTest
