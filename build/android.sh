#!/bin/bash
# Run by the pom (generate-sources) with the build folder: puts the AARs' classes on the class
# paths and has aapt make the R classes and the resource apk that Robolectric reads.
set -euo pipefail
out=$1
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes" "$gen"
res=(-S src/main/res)
pkgs=com.fenrivan.beanview:com.fenrivan.sqlandconnction
for aar in "$out"/aar/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        # androidx.test (from Robolectric) is for tests only
        dest=$out/classes
        case ${aar##*/} in androidx.test.*) dest=$out/test-classes ;; esac
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    -J "$gen" -F "$out/resources.ap_" --extra-packages "$pkgs"
