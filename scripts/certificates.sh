#!/bin/bash
# Stands in for the real servers' certificates and DNS: makes, for the server replacement in stubs/server,
# a self-signed certificate for the given host names (target/server.p12), a trust store holding it
# (target/trust.p12) and a hosts file mapping each name to 127.0.0.1 (target/hosts).
# usage: certificates.sh <java.home> "<space separated host names>"
set -e
mkdir -p "$(dirname "$0")/../target"
cd "$(dirname "$0")/../target"
if [ -f server.p12 ] && [ -f trust.p12 ] && [ -f hosts ]; then exit 0; fi
KEYTOOL="$1/bin/keytool"
NAMES=($2)
SAN=$(printf 'dns:%s,' "${NAMES[@]}")
rm -f server.p12 trust.p12 server.cer
"$KEYTOOL" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=${NAMES[0]}" \
    -ext "SAN=${SAN%,}" -keystore server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
"$KEYTOOL" -exportcert -alias server -keystore server.p12 -storepass changeit -file server.cer
"$KEYTOOL" -importcert -noprompt -alias server -file server.cer -keystore trust.p12 -storetype PKCS12 -storepass changeit
rm -f server.cer
printf '127.0.0.1 %s\n' "${NAMES[@]}" > hosts
