#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks each AAR's classes (Maven puts no AAR on a class path) and
# links the app's resources with the AARs' through aapt into R.java and target/app.ap_ for Robolectric.
set -euo pipefail
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
res=() packages=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case $aar in $t/aars/*) out=$t/classes;; *) out=$t/test-classes;; esac
  unzip -qo "$dir/classes.jar" -d $out
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  # androidx.core's R is the committed src/main/java/androidx/core/R.java.
  [ -s "$dir/R.txt" ] && [ "$package" != androidx.core ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/app.ap_
cat >$t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.taltario.chatranslator
EOF
