/*
 * Writes everything to standard output. printTable picks the layout from the request style:
 * HEADER_TOP gives a column table sized by the request's widths. Any other style, null included,
 * gives one block per row with each cell labelled by its header.
 */
package com.company.product.services.console;

import com.company.product.services.console.call.PrintTableRequest;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class ConsoleServiceImpl implements ConsoleService {

    @Override
    public void printTable(PrintTableRequest request) {
        // The constant is the receiver of equals, so a null style falls to the vertical layout
        // instead of throwing.
        if(PrintTableRequest.STYLE.HEADER_TOP.equals(request.getStyle()))printHTable(request);
        else printVTable(request);
    }

    @Override
    public ConsoleService printLine(String line)
    {
        System.out.println(line);
        return this;
    }

    /**
     * print each row as a block of "header: value" lines
     * @param request
     */
    private void printVTable(PrintTableRequest request)
    {
        List<String> headers=request.getHeaders();
        List<String[]> lines=request.getLines();
        int maxHeaderWidth=0;

        for(String header : headers){
            if(header.length()>maxHeaderWidth)maxHeaderWidth=header.length();
        }
        // Example: a longest header of 7 characters gives width 8 and the format " %-8.8s: ",
        // which left-aligns, pads and truncates every header to 8 characters. With no headers the
        // width is 1.
        String format=MessageFormat.format(" %-{0}.{0}s: ",maxHeaderWidth+1);

        Iterator<String[]> iterator=lines.iterator();
        while(iterator.hasNext()){
            String[] line=iterator.next();
            for(int i=0;i<line.length;i++){
                // Cells beyond the header count are dropped, and headers beyond a row's cell count
                // are not printed for that row.
                if(i>=headers.size())break;
                String value=line[i];
                System.out.println(String.format(format,headers.get(i))+String.valueOf(value));
            }
            // The separator goes only between rows, never after the last one.
            if(iterator.hasNext()) System.out.println("########################################");
        }
    }

    private void printHTable(PrintTableRequest request){
        List<String> headers=request.getHeaders();
        List<String[]> lines=request.getLines();
        String format = "";
        List<Integer> widths=request.getWidths();
        // Widths must be set for this style. Example: widths [5, 10] build "%-5.5s | %-10.10s",
        // with no separator after the last column.
        for (int i = 0; i < widths.size(); i++) {
            Integer width = widths.get(i);
            format += MessageFormat.format(i == widths.size()-1 ? "%-{0}.{0}s":"%-{0}.{0}s | ", width);
        }
        // Headers and rows are passed as format arguments. A row with fewer cells than widths
        // makes the format throw MissingFormatArgumentException, while extra cells are ignored.
        System.out.format(format, headers.toArray()).println();

        for(String[] line:lines) {
            // The cast makes the String[] itself the varargs array, so each cell fills one %s.
            System.out.format(format, (Object[]) line).println();
        }
    }
}
