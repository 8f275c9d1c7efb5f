#!/bin/bash
# Build step (exec-maven-plugin, generate-sources). Maven puts no AAR on a class path, so this
# unpacks the AARs that copy-dependencies left in target/aar, puts their classes into target/classes
# and compiles src/main/res with every AAR's res/ through Debian's aapt into R sources and a
# resource APK, which Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
pkgs=()
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aar/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes; fi
    done
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
