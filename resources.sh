#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that Maven copied to target/aar,
# puts their classes on the class paths, and compiles the app's manifest, resources and assets
# with Debian's aapt into R.java and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
packages=()
for aar in "$t"/aar/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    # The AARs that Robolectric brings are needed by the tests only.
    case "$aar" in */monitor-*|*/espresso-*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
echo "android_resource_apk=$PWD/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
