#!/bin/sh
# Fails when the R.java that aapt wrote ($1) names a resource the checked-in R.java ($2) lacks,
# or gives it another number.
list() {
	sed -n 's/.*class \([a-z]*\) .*/class \1/p; s/.*int \([A-Za-z0-9_]*\) *= *\([0-9a-fx]*\);.*/\1 \2/p' "$1" |
	while read -r name value; do
		if [ "$name" = class ]; then type=$value; else echo "$type/$name=$((value))"; fi
	done | sort
}
list "$1" > "$1.list"
list "$2" > "$1.checked-in"
missing=$(comm -23 "$1.list" "$1.checked-in")
if [ -n "$missing" ]; then
	echo "aapt gave resources that $2 does not hold:"
	echo "$missing"
	exit 1
fi
