#!/usr/bin/env bash
# Unpacks the classes of each AAR dependency into the build and makes R (and the resource
# package Robolectric reads) from src/main/res with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-res
for aar in $t/aar/*.aar; do
  dest=$t/classes
  case "$aar" in *androidx.test.monitor*) dest=$t/test-classes ;; esac
  unzip -qo "$aar" classes.jar -d $t/aar-tmp 2>/dev/null || continue
  unzip -qo $t/aar-tmp/classes.jar -d $dest -x 'META-INF/*' > /dev/null 2>&1
done
# Library R classes that Glide's view targets, its drawable loading (appcompat) and RecyclerView read.
extra=()
packages=""
for lib in com.github.bumptech.glide.glide:com.bumptech.glide com.android.support.appcompat-v7:android.support.v7.appcompat com.android.support.support-compat:android.support.compat com.android.support.recyclerview-v7:android.support.v7.recyclerview; do
  rm -rf $t/aar-res/${lib%%:*}
  unzip -qo $t/aar/${lib%%:*}-*.aar 'res/*' -d $t/aar-res/${lib%%:*}
  extra+=(-S $t/aar-res/${lib%%:*}/res)
  packages="$packages${packages:+:}${lib##*:}"
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${extra[@]}" --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
