#!/bin/sh
# Stand-in for the vendor's flash tools that a firmware package carries (not rebuilt here: the real
# ones write the BMC's or the BIOS's flash chip in-band). Install it in a package under the tool's
# name: utility/fwud/linux/flashall64.sh (BMC) or Tool/LNX/afulnx64/f.sh (BIOS; `local onlineupdate
# bios` copies the BIOS driver biosDriver/<kernel>/amifldrv_mod.o of the working folder beside it).
# Run in its folder, it checks the one image file there (*.img, *.bin, *.rbu or *.rom) and the BIOS
# driver, sends the BMC the update-control requests of a firmware update (process and status phases,
# then Get Update Status until 100%) through the in-band ipmitool, and prints the line the utility
# looks for: "Update Flash Chip O.K." (BMC), "ME Entire Image update success !!" (BIOS, Intel
# processor) or "Verifying RomHole Block ..... done" (BIOS, AMD processor).
fail() { echo "$tool: $*" >&2; exit 1; }
tool=$(basename "$0")
case $tool in
flashall64.sh) type=0x00 ;;
f.sh) type=0x02; [ -s amifldrv_mod ] || fail "BIOS driver amifldrv_mod not found beside the tool" ;;
*) fail "unknown tool name (flashall64.sh or f.sh)" ;;
esac
set -- $(ls *.img *.bin *.rbu *.rom 2>/dev/null)
[ $# -eq 1 ] || fail "want one image file beside the tool, found $#: $*"
image=$1
[ -s "$image" ] || fail "image $image is empty"
echo "Image $image : $(wc -c < "$image") bytes, checksum $(od -An -v -tu1 "$image" | tr -s ' ' '\n' | awk '{s+=$1} END {printf "%04x", s % 65536}')"
# Product ID from Get Device ID (bytes 10, 11), IPMI 2.0, the image name in 16 bytes; size, checksum and
# TFTP server are zero, as in the utility's own update requests; the update type (00 BMC, 02 BIOS) last.
id=$(ipmitool raw 0x06 0x01) || fail "Get Device ID fail"
set -- $id
product="0x${10} 0x${11}"
name=$(printf '%-16.16s' "$image" | od -An -v -tx1 | tr -s ' \n' ' ' | sed 's/20/00/g; s/\([0-9a-f][0-9a-f]\)/0x\1/g')
rest="0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00 0x00"
for phase in 0x0a 0x0c; do
	ipmitool raw 0x2e 0x3e 0x0a 0x3c 0x00 0x00 0x01 $phase $product 0x02 0x00 $name $rest $type >/dev/null \
		|| fail "update control phase $phase fail"
done
for i in 1 2 3 4 5 6 7 8 9 10; do
	set -- $(ipmitool raw 0x2e 0x3f 0x0a 0x3c 0x00 0x03 0x01) || fail "Get Update Status fail"
	echo "Update progress : $(printf '%d' "0x$4")%"
	[ "$4" = 64 ] && break
	[ $i -lt 10 ] || fail "the update did not complete"
	sleep 1
done
if [ $type = 0x00 ]; then
	echo "Update Flash Chip O.K."
elif grep -q -m 1 GenuineIntel /proc/cpuinfo; then
	echo "ME Entire Image update success !!"
else
	echo "Verifying RomHole Block ..... done"
fi
