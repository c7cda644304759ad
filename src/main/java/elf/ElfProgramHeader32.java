/*
 * Reads one 32-bit ELF program header entry: its type, file offset, virtual address and memory
 * size. The entry is located from the ELF header's table offset and entry size, and each 4-byte
 * field is read in the header's byte order through one shared buffer.
 */
package elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfProgramHeader32 extends ElfProgramHeader {
  public ElfProgramHeader32(ElfReader reader, ElfHeader header, long index) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(4);
    buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    // Reads entry index of the program header table. With phoff 52 and entry size 32, index 2
    // starts at 116, and fields are read at +0, +4, +8 and +20.
    long tableOffset = header.programHeaderOffset + index * header.programHeaderEntrySize;
    this.type = reader.readWord(buf, tableOffset);
    this.offset = reader.readWord(buf, tableOffset + 4);
    this.virtualAddress = reader.readWord(buf, tableOffset + 8);
    this.memorySize = reader.readWord(buf, tableOffset + 20);
  }
}
