package app.chat

import java.io.File

/**
 * Класс-обертка для файлов
 *
 * @property txtFile текстовый файл
 * @property zipFile zip-архив
 */
class ExportFiles(val txtFile: File, val zipFile: File)
