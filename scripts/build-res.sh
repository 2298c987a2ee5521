#!/bin/bash
# Android resource step (generate-sources): unpacks AARs, runs Debian's aapt (R for the app, the flavor
# package and every AAR package; target/resources.ap_), writes BuildConfig, compiles R + BuildConfig.
set -e
T=target A=$T/aars GEN=$T/generated-sources/r
rm -rf $A $T/aar-classes $GEN && mkdir -p $A $T/tmp $GEN/com/selsalix/motionvibe $T/classes
RES=() PKGS=com.motionvibe.ontario
unpack() { # $1: AAR list file, $2: classes dir
    mkdir -p $2
    for aar in $(tr ':' ' ' < $1); do
        d=$A/$(basename $aar .aar)
        [ -d $d ] && continue
        unzip -q -o $aar -d $d
        for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $2; done
        [ $2 = $T/aar-classes/test ] && continue
        if [ -d $d/res ]; then
            find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
            find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            RES+=(-S $d/res)
        fi
        [ -s $d/R.txt ] && PKGS+=:$(grep -om1 ' package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
    done
    return 0
}
unpack $T/aars-main.txt $T/aar-classes/main
unpack $T/aars-test.txt $T/aar-classes/test
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${RES[@]}" \
    -J $GEN --extra-packages "$PKGS" -F $T/resources.ap_
cat > $GEN/com/selsalix/motionvibe/BuildConfig.java <<JAVA
package com.selsalix.motionvibe;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String FLAVOR = "$FLAVOR";
    public static final int NETWORK_ID = $NETWORK_ID;
    public static final String API_URL = "$API_URL";
    public static final String VERSION_NAME = "$VERSION_NAME";
}
JAVA
javac -nowarn -encoding UTF-8 --release 11 -d $T/aar-classes/main $(find $GEN -name '*.java')
cp -r $T/aar-classes/main/. $T/classes/
