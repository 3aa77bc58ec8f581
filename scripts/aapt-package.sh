#!/usr/bin/env bash
# 1. Extracts every AAR that Maven copied to <build>/aar/{main,test}/*.aar into a folder of the same name.
# 2. Compiles the app's res/ plus the res/ of every main AAR with Debian's aapt (aapt 1):
#      <build>/generated-sources/r/**/R.java  (app package + one R per --extra-packages package)
#      <build>/resources.ap_                  (binary resource APK that Robolectric loads)
# usage: aapt-package.sh <basedir> <builddir> [extra R packages of the app, colon-separated]
set -euo pipefail
BASEDIR=$1
BUILD=$2
APP_EXTRA=${3:-}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null 2>&1; then
  echo "aapt, $FRAMEWORK_RES or unzip missing: run  bash scripts/ensure-aapt.sh" >&2
  exit 1
fi

# 1. AAR -> folder (Maven's unpack goals have no unarchiver for the .aar extension)
for f in "$BUILD"/aar/main/*.aar "$BUILD"/aar/test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"
    unzip -q -o "$f" -d "$d"
  fi
done

# 2. aapt
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
rm -rf "$GEN"; mkdir -p "$GEN"

args=(-S "$BASEDIR/src/main/res")          # app first: with several -S the left-most wins a clash
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets+=(-A "$BASEDIR/src/main/assets")
pkgs=()
[ -n "$APP_EXTRA" ] && pkgs+=("$APP_EXTRA")
for d in "$BUILD"/aar/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then
    assets+=(-A "$d/assets")
  fi
done
# one R class per distinct package (support-vector-drawable and animated-vector-drawable share one)
extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
echo "aapt: $(( ${#args[@]} / 2 - 1 )) AAR res folders; R packages besides the manifest's: ${extra:-none}"
[ -n "$extra" ] && args+=(--extra-packages "$extra")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${args[@]}" "${assets[@]}" \
  -J "$GEN" \
  -F "$APK"
