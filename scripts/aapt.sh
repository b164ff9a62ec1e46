#!/bin/bash
# Unpacks the AARs that copy-dependencies left in target/aar (their classes into target/classes),
# builds the resource table with Debian's aapt and the R classes of the androidx libraries, and
# tells Robolectric where the manifest and the table lie.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for a in $t/aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
done
res=()
for lib in appcompat appcompat-resources core fragment lifecycle-runtime lifecycle-viewmodel savedstate swiperefreshlayout; do
    # Debian's aapt wants <item type="id" .../> where newer tools write <id .../>.
    sed -i 's/<id name=/<item type="id" name=/' $t/aar/$lib/res/values/values.xml
    res+=(-S $t/aar/$lib/res)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.swiperefreshlayout \
    -J $t/generated-sources/r -F $t/app.apk
# The app's R is the committed one, with the same numbers (res/values/public.xml).
rm $t/generated-sources/r/online/evraria/app/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/app.apk" > $t/test-classes/com/android/tools/test_config.properties
