#!/usr/bin/env bash
# Makes the update stand-in's self-signed certificate for update.example with the JDK's keytool, once:
# target/tls/server.p12 (its key, for the stand-in's HTTPS listener) and target/tls/trust.p12 (only the
# certificate, the trust store the app's JVM is given). The password of both is "changeit".
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target/tls
[ -f "$T/server.p12" ] && [ -f "$T/trust.p12" ] && exit 0
rm -rf "$T"
mkdir -p "$T"
keytool -genkeypair -keystore "$T/server.p12" -storetype PKCS12 -storepass changeit -alias update.example \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=update.example -ext SAN=dns:update.example
keytool -exportcert -keystore "$T/server.p12" -storepass changeit -alias update.example -rfc -file "$T/update.example.pem"
keytool -importcert -noprompt -keystore "$T/trust.p12" -storetype PKCS12 -storepass changeit -alias update.example \
  -file "$T/update.example.pem"
