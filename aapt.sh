#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR's classes into target/classes, links the AARs'
# and the app's resources with aapt2 (the ids of the committed R.java kept), writes R for the
# library packages and the config that tells Robolectric where the linked resources are.
set -euo pipefail
t=target
mkdir -p $t/res $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
pkgs=()
zips=()
for aar in $t/aars/*.aar; do
    d=$t/res/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $t/classes
    done
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$d.zip"
        zips+=(-R "$d.zip")
    fi
done
aapt2 compile --dir src/main/res -o $t/res/app.zip
awk '/ class [a-z]+ /{type=$5} /static final int [A-Za-z_]+=0x/ && type != "styleable" {
    split($5, f, "[=;]"); print "com.priviro.myvoicerecorder:" type "/" f[1] " = " f[2] }' \
    src/main/java/com/priviro/myvoicerecorder/R.java > $t/res/ids.txt
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids $t/res/ids.txt -o $t/app.ap_ --java $t/generated-sources/r \
    --custom-package "${pkgs[0]}" --extra-packages "$extra" "${zips[@]}" -R $t/res/app.zip
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.priviro.myvoicerecorder
END
