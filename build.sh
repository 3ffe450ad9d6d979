#!/bin/sh
set -e
which aapt2 || { apt-get update && apt-get install -y aapt; }
npm ci
mvn dependency:build-classpath -Dmdep.outputFile=target/cp
cd target
c=../node_modules/@capacitor/android/capacitor/src/main m=../src/main
for d in $(grep -o '[^:]*\.aar' cp) $c $m; do i=$((i+1))
  [ -f $d ] && unzip -qo $d -d $i && unzip -qo $i/classes.jar -d classes && d=$i
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $i.zip
done
awk '/class/{t=$5}t=="style"{gsub("_",".",$4)}/int/{printf "com.calrolin.helix:%s/%s=0x%x\n",t,$4,$6}' $m/java/com/calrolin/helix/R.java >ids
aapt2 link -o app.apk -I $(grep -o '[^:]*android-all[^:]*' cp) --manifest $m/AndroidManifest.xml -A $m/assets -A $c/assets --stable-ids ids \
  --java gen --extra-packages $(grep -hoP 'package="\K[^"]*' */AndroidManifest.xml | tr '\n' :)com.getcapacitor.android *.zip
javac -d classes -cp $(cat cp):classes $(find $c/java gen -type f ! -path '*calrolin*')
mvn -f .. test -Dmaven.compiler.source=17 -Dmaven.compiler.target=17
