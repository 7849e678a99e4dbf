#!/usr/bin/env bash
# The start: builds the app, starts the stand-ins (back end, cabinet board, card reader), runs the
# app under Robolectric with the commands of the given file ("-" for standard input; none: until
# the authorization answer shows), then stops what it started. ANDROID_ID=... picks the device.
set -u
cd "$(dirname "$0")"
mvn -q -o -DskipTests test-compile 2>/dev/null || mvn -q -DskipTests test-compile || exit 1
CP=target/test-classes:target/classes:$(cat target/classpath.txt)
JAVA="java -Djdk.net.hosts.file=stubs/hosts -Dfile.encoding=UTF-8 -Djavax.net.ssl.trustStore=target/tls/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit -cp $CP"
export D=${D:-/tmp/zendelio}
mkdir -p target/run "$D"
pids=()
stop() { kill "${pids[@]}" $(cat "$D/pids" 2>/dev/null) 2>/dev/null; rm -f "$D/pids"; }
trap stop EXIT
$JAVA -Djavax.net.ssl.keyStore=target/tls/server.p12 -Djavax.net.ssl.keyStorePassword=changeit server.Backend stubs/data.json "$(awk '!/^#/ && /api.example/ {print $1}' stubs/hosts)" > target/run/backend.log 2>&1 & pids+=($!)
$JAVA mail.MailServer "$(awk '!/^#/ && /smtp.example/ {print $1}' stubs/hosts)" target/run/mail > target/run/mail.log 2>&1 & pids+=($!)
bash stubs/devices.sh > target/run/devices.log 2>&1
sleep 2
case "${1:-}" in -) input=/dev/stdin ;; "") input=/dev/null ;; *) input=$1 ;; esac
$JAVA -Drobolectric.usePreinstrumentedJars=false -Dandroid.id="${ANDROID_ID:-3f2a9c1d5e7b8a60}" \
  org.junit.runner.JUnitCore cn.zendelio.shop.Start < "$input" 2>&1 | grep -v '^\[Robolectric\]\|^WARNING'
