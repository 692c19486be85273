#!/usr/bin/env bash
# Runs at process-test-classes: Robolectric needs androidx.test's monitor and espresso-idling-resource, which
# Maven Central serves only as AARs; their classes.jar goes on surefire's class path from target/aar.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/aar"
for aar in $(find "${HOME}/.m2/repository/androidx/test" -name '*.aar'); do
  name=$(basename "$aar" .aar)
  [ -f "$T/aar/$name.jar" ] || (cd "$T/aar" && jar xf "$aar" classes.jar && mv classes.jar "$name.jar")
done
