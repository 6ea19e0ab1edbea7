#!/usr/bin/env bash
# Makes what lets a JVM reach the portal stand-in at https://portal.example with the app's URLs
# unchanged: the stand-in's key store (a self-signed certificate for portal.example), a trust store
# holding that certificate, and a hosts file that resolves portal.example to 127.0.0.1.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/portal
[ -f "$dir/truststore.p12" ] && exit 0
rm -rf "$dir" && mkdir -p "$dir"
keytool -genkeypair -alias portal -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=portal.example" -ext "SAN=dns:portal.example" \
    -keystore "$dir/server.p12" -storetype PKCS12 -storepass noticeboard
keytool -exportcert -rfc -alias portal -keystore "$dir/server.p12" -storepass noticeboard -file "$dir/portal.pem"
keytool -importcert -noprompt -alias portal -file "$dir/portal.pem" \
    -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass noticeboard
printf '127.0.0.1 portal.example\n127.0.0.1 localhost\n::1 localhost\n' > "$dir/hosts"
