#!/usr/bin/env bash
# Installs Debian's aapt (aapt 1), the framework-res.apk it links against, and unzip, when missing.
set -euo pipefail
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
if command -v aapt >/dev/null 2>&1 && [ -f "$FRAMEWORK_RES" ] && command -v unzip >/dev/null 2>&1; then
  exit 0
fi
SUDO=""
if [ "$(id -u)" != 0 ]; then SUDO="sudo"; fi
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] && command -v unzip >/dev/null \
  || { echo "installing aapt / android-framework-res / unzip failed" >&2; exit 1; }
