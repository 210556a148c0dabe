#!/bin/bash
# Makes the replacement server's self-signed certificate, with a SAN for every name in the hosts file.
# $1 = hosts file, $2 = PKCS12 key store to write (password changeit); also used as the test JVM's trust store.
set -euo pipefail
HOSTS=$1; KS=$2
[ -f "$KS" ] && [ "$KS" -nt "$HOSTS" ] && exit 0
SAN=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' "$HOSTS"),ip:127.0.0.1
rm -f "$KS"; mkdir -p "$(dirname "$KS")"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
  -ext "SAN=$SAN" -keystore "$KS" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
