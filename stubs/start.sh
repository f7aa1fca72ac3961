#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric through the driver (stubs/host/driver), with
# the backend stand-in (stubs/host/backend) on a loopback port. Actions are read from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java "$@" -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" driver.Driver
