#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, makes them readable to Debian's aapt (v1),
# then builds R (app package, the login R package and every AAR package, all with the same ids)
# and the resource apk that Robolectric loads. Called by the antrun step of pom.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res="$1"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=()
packages=com.typing.minigames
for aar in "$t"/aars/*.aar; do
    dir="$t/aar-x/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
    if [ -d "$dir/res" ]; then
        # What aapt v1 rejects in AAR values: <id name=>, format= on an android: attr, android:lStar.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
            s/<id name=/<item type="id" name=/g;
            s/(<attr name="android:\w+")\s+format="[^"]*"/$1/g;
            s/<attr format="[^"]*"\s+(name="android:\w+")/<attr $1/g;
            s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
            s/android:lStar/android_lStar/g' {} +
        res_args+=(-S "$dir/res")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework_res" \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$packages" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.velvitra.solitaire
PROPS
