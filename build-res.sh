#!/bin/sh
# Runs in generate-sources, after maven-dependency-plugin copied every AAR (transitive ones too) to target/aar/.
# 1. unpacks each AAR to target/aar/<name>/ and its classes.jar into target/classes (Maven puts no AAR on a class path)
# 2. aapt: src/main/res + every AAR's res/ -> target/qualaza.ap_ (app ids pinned by src/main/res/values/public.xml)
# 3. compiles the library R classes (androidx.appcompat.R, ...) into target/classes; aapt's com/qualaza/R.java
#    goes only to target/r and is deleted: the committed src/main/java/com/qualaza/R.java is the one compiled.
set -eu
cd "$(dirname "$0")"
rm -rf target/r && mkdir -p target/r target/classes
libres=""
for a in target/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -d "$d/res" ]; then libres="$libres -S $d/res"; fi
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $libres \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J target/r -F target/qualaza.ap_
rm -rf target/r/com/qualaza
javac --release 8 -nowarn -d target/classes $(find target/r -name R.java)
