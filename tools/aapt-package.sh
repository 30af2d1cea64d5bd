#!/usr/bin/env bash
# Android resources and AAR classes for a plain Maven build (no Android SDK, no Gradle).
#  1. unzips every AAR that maven-dependency-plugin copied into <build>/aars (test-only ones:
#     <build>/test-aars) into a folder of its own, and its classes.jar + libs/*.jar into
#     <build>/classes (test-only ones: <build>/test-classes), where javac and surefire look;
#  2. compiles src/main/res + every AAR's res/ + src/main/assets with Debian's aapt into
#     <build>/resources.ap_ (read by Robolectric) and R.java for every library package into
#     <build>/generated-sources/r, all with the ids of that one table (pinned by res/values/public.xml).
#  3. writes welrivel.common.BuildConfig, whose DEBUG tells a debug build from a release one.
# Usage: aapt-package.sh <project.basedir> <project.build.directory> <debug: true|false>
set -euo pipefail
base=$1
build=$2
debug=${3:-true}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$framework" ]; then
  echo "aapt-package.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

# Packages whose R.java is hand-written under src/main/java: never generated.
handwritten=" welrivel.common androidx.cardview "

extract() { # zip file, destination folder
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

# 1. AARs -> folders; their code -> class output folders
unpack_aars() { # aar folder, class output folder
  [ -d "$1" ] || return 0
  local aar dir jar
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
unpack_aars "$build/aars" "$build/classes"
unpack_aars "$build/test-aars" "$build/test-classes"

# 2. aapt. The FIRST -S wins a clash, so the app's res comes first.
args=(-S "$base/src/main/res")
extra=()
for dir in "$build"/aars/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
  fi
  pkg=$(grep -o -m1 -E '(^|[[:space:]])package="[^"]*"' "$dir/AndroidManifest.xml" | sed 's/.*package="\(.*\)"/\1/' || true)
  # a library needs an R class only if its R.txt lists symbols
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && [[ $handwritten != *" $pkg "* ]]; then
    extra+=("$pkg")
  fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")

gen="$build/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${args[@]}" \
  -J "$gen" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$build/resources.ap_"

# aapt always writes the manifest package's R (welrivel.common): drop every hand-written one.
for p in $handwritten; do
  rm -f "$gen/${p//.//}/R.java"
done

# 3. BuildConfig, as Android's build writes it.
mkdir -p "$gen/welrivel/common"
printf 'package welrivel.common;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = %s;\n}\n' \
  "$debug" > "$gen/welrivel/common/BuildConfig.java"
