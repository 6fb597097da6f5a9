#!/bin/sh
# Android's part of the Maven build: unpacks the AARs listed by dependency:build-classpath
# (their classes into the class folders, their res/ for aapt), then builds R and the resource
# apk that Robolectric loads with Debian's aapt.
set -e
target=$1
framework=$2
base=$(cd "$target/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack LIST CLASSES: unzips each AAR of LIST once, and its jars into CLASSES
unpack() {
    stamp=$2/.aars
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$aars/$(basename "$aar" .aar)
        [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
        if ! grep -qx "$dir" "$stamp" 2>/dev/null; then
            for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
                [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$2"
            done
            echo "$dir" >> "$stamp"
        fi
    done
}
unpack "$target/aar-main.txt" "$target/classes"
unpack "$target/aar-test.txt" "$target/test-classes"

res="-S $base/src/main/res"
packages=""
for aar in $(tr ':' ' ' < "$target/aar-main.txt"); do
    dir=$aars/$(basename "$aar" .aar)
    [ ! -d "$dir/res" ] || res="$res -S $dir/res"
    if [ -f "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    $res --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
