#!/usr/bin/env bash
# Starts the app as its host would: the stub back end, then the launcher activity under Robolectric
# on a device with internet, followed to the screen it reaches. Prints that screen's visible texts
# and saves a screenshot to target/screenshots/main.png.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
java stubs/backend/Backend.java > target/backend.log 2>&1 &
backend=$!
trap 'kill $backend 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=StartTest | grep -E '^(SCREEN|SCREENSHOT)'
