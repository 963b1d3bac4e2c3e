#!/bin/bash
# Build step, called by pom.xml in target/: Maven puts no AAR on a class path, so this unpacks
# each AAR that target/aars holds, puts its classes into target/classes, and links the app's and
# every AAR's res with aapt into target/resources.ap_. The libraries' R classes land in
# target/gen; the app keeps its committed R.java, so aapt's R for the app is thrown away.
set -e
base=$1
rm -rf aar gen
mkdir -p aar gen classes
res=
pkgs=
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the short <id name="..."/> tag.
    if [ -f "$d/res/values/values.xml" ]; then sed -i 's/<id name=/<item type="id" name=/g' "$d/res/values/values.xml"; fi
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -J gen -F resources.ap_
rm -rf gen/beltavel
