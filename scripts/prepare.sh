#!/usr/bin/env bash
# Runs in generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aars
# (their classes into target/classes, test-only ones into target/test-classes) and runs aapt once
# over src/main/res and every library res/ dir, writing R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/libs
if [ ! -f $T/libs/.done ]; then
  for aar in $(find $T/aars -name '*.aar' | sort); do
    name=$(echo "${aar#$T/aars/}" | tr '/' '_' | sed 's/\.aar$//')
    dir=$T/libs/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$aar" in */androidx/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$out" -x "META-INF/*" || [ $? -eq 11 ]; fi
    done
  done
  touch $T/libs/.done
fi
# R classes that AAR jars ship would shadow the generated ones
packages=""
resdirs=""
for dir in $T/libs/*/; do
  case "$dir" in *androidx*) continue ;; esac
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  rm -f $T/classes/${pkg//.//}/R.class $T/classes/${pkg//.//}/R\$*.class
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    packages="$packages:$pkg"; resdirs="$resdirs -S $dir/res"
  fi
done
packages="$(echo "${packages#:}" | tr ":" "\n" | sort -u | paste -sd:):com.teldato.nim.uikit:ddzx.com.three_lib"
for pkg in com/tencent/bugly; do rm -f $T/classes/$pkg/R.class $T/classes/$pkg/R\$*.class; done
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res $resdirs -A src/main/assets \
  --extra-packages "$packages" \
  -J $T/generated-sources/r -F $T/resources.ap_
